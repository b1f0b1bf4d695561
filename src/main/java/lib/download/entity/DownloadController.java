/*
 * Holds the reset, pause and cancel flags that a Downloader reads, plus the InfoWrapper being
 * downloaded. The caller sets the flags; during a transfer the Downloader clears pause and cancel
 * when it acts on them, and it clears reset after deleting an existing file.
 */
package lib.download.entity;

public class DownloadController {

    private boolean isReset = false;//是否重新下载
    private boolean isPause = false;//是否暂停下载
    private boolean isCancel = false;//是否取消下载

    private InfoWrapper info;

    public DownloadController(InfoWrapper info) {
        setInfo(info);
    }

    public InfoWrapper getInfo() {
        return info;
    }

    public void setInfo(InfoWrapper info) {
        this.info = info;
    }

    /**
     * The cast is unchecked, so T must match the stored attribute or a ClassCastException occurs
     * at the caller; null is returned when there is no info.
     */
    public <T> T getAttribute() {
        return info == null ? null : (T) info.getAttribute();
    }

    public <T> void setAttribute(T attr) {
        if (info != null) {
            info.setAttribute(attr);
        }
    }

    /**
     * Clears every flag so the next run downloads normally.
     */
    public void setContinue() {
        setPause(false);
        setCancel(false);
        setReset(false);
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

}
