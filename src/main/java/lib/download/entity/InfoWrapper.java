/*
 * Abstract download record: subclasses store the path, URL, status code, byte counts, speed and a
 * typed attribute. This class adds a tag, a status comparison, a shallow clone and a way to copy
 * its progress fields into another record.
 */
package lib.download.entity;

import java.io.Serializable;

public abstract class InfoWrapper<T> implements Serializable, Cloneable {
    private static final long serialVersionUID = -4547908333857661452L;
    private String tag;

    public abstract void setPath(String path);

    public abstract String getPath();

    public abstract void setUrl(String url);

    public abstract String getUrl();

    public abstract void setAttribute(T attr);

    public abstract T getAttribute();

    public abstract void setStatus(int status);

    public abstract int getStatus();

    public abstract void setCurrentBytes(long currentBytes);

    public abstract long getCurrentBytes();

    public abstract void setTotalBytes(long totalBytes);

    public abstract long getTotalBytes();

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    /**
     * Object.clone makes a field-by-field copy; since the class is Cloneable, the catch is not
     * expected to run, and null is returned if it does.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public boolean checkStatus(int status) {
        return getStatus() == status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Copies from this record into the given one; the attribute is not copied, and a null argument
     * is ignored.
     */
    public void refresh(InfoWrapper wrapper) {
        if (wrapper != null) {
            wrapper.setStatus(getStatus());
            wrapper.setCurrentBytes(getCurrentBytes());
            wrapper.setPath(getPath());
            wrapper.setSpeed(getSpeed());
            wrapper.setTotalBytes(getTotalBytes());
            wrapper.setUrl(getUrl());
            wrapper.setTag(getTag());
        }
    }
}
