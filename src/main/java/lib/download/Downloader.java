/*
 * Runs one download: it checks the controller's reset, pause and cancel flags, then streams the
 * URL into a temporary ".download" file beside the target path. If the temporary file already
 * holds data, it resumes from that point with a Range request. Progress and state changes are
 * written to the shared InfoWrapper, saved through the optional DAO and announced by broadcasts.
 * The write loop checks the controller after each buffer, so pause or cancel set from another
 * thread stops the transfer. On a normal end of stream the temp file is renamed to the target
 * path; the early returns and the finally block call the listener's onExit.
 */
package lib.download;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.download.entity.DownloadController;
import lib.download.entity.InfoWrapper;

public class Downloader implements Runnable {

	private static final String TAG = Downloader.class.getName();
	/**
	 * Both timeouts are in milliseconds (60 seconds) and are applied to the connection in run.
	 */
	private static final int CONNECT_TIMEOUT = 60000;
	private static final int READ_TIMEOUT = 60000;
	private final DownloadBroadcast broadcast;
	private final DownloadController controller;
	/**
	 * May be null; every DAO call is guarded, so a download can run without persistence.
	 */
	private final DownloadDao db;
	/**
	 * Taken from the controller once, in the constructor; the same object is mutated here and read
	 * by whoever holds the controller.
	 */
	private final InfoWrapper info;
	//临时文件后缀字符串
	private static final String SUFFIX = ".download";
	//允许携带的uri字符
	private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
	//缓冲字节大小
	private static final int BUFFER_SIZE = (1024 * 32);
	/**
	 * Set by createTmpFile and used by run only after that call succeeds.
	 */
	private File tmpfile;

	/**
	 * Broadcast and controller are required and a RuntimeException is thrown without them; db may
	 * be null, and a null info is reported by run rather than here.
	 */
	public Downloader(DownloadBroadcast broadcast, DownloadDao db,
					  DownloadController controller) {
		this.broadcast = broadcast;
		this.controller = controller;
		this.db = db;
		if (this.broadcast == null || this.controller == null) {
			throw new RuntimeException("Downloader attr == null ?");
		}
		this.info = controller.getInfo();
	}

	/**
	 * Notified when run finishes, whether the download completed, stopped early or failed.
	 */
	public interface OnListener {
		void onExit();
	}

	private OnListener onListener;

	public void setOnListener(OnListener listener) {
		this.onListener = listener;
	}

	/**
	 * Handles a pause requested before the transfer starts: it saves PAUSEED and returns true so
	 * run stops; unlike the in-loop check, the flag is left set.
	 */
	private boolean checkPause() {
		boolean res = false;
		//暂停
		if (controller.isPause()) {
			info.setStatus(DownloadStatus.PAUSEED);//已暂停
			if (db != null) {
				db.insertOrUpdate(info);
			}
			broadcast.sendBroadcast("action.download.PAUSED", info);
			res = true;
		}
		return res;
	}

	/**
	 * Handles a cancel requested before the transfer starts: the stored record is deleted and
	 * status goes back to NORMAL.
	 */
	private boolean checkCancel() {
		boolean res = false;
		//取消
		if (controller.isCancel()) {
			info.setStatus(DownloadStatus.NORMAL);//无状态
			if (db != null) {
				db.delete(info);
			}
			broadcast.sendBroadcast("action.download.CANCELLED", info);
			res = true;
		}
		return res;
	}

	/**
	 * Returns true only when the final file already exists and no reset is requested; it then
	 * reports COMPLETED. With reset, it deletes the file, restarts the count at 0 and returns
	 * false so the download proceeds.
	 */
	private boolean checkExistsAndReset() {
		boolean res = false;

		//检查安装包是否存在
		File apkFile = new File(info.getPath());
		if (apkFile.exists()) {
			//重新下载安装包
			if (controller.isReset()) {
				apkFile.delete();
				info.setCurrentBytes(0);
				info.setStatus(DownloadStatus.NORMAL);//无状态
				//重置标志，下次恢复常规下载
				controller.setReset(false);
			} else {
				//通知安装包已经存在
				info.setStatus(DownloadStatus.COMPLETED);//已完成
				if (db != null) {
					db.insertOrUpdate(info);
				}
				broadcast.sendBroadcast("action.download.COMPLETED", info);
				res = true;
			}
		}

		return res;
	}

	/**
	 * Derives the temp name from the target, for example "app.apk" becomes "app.download" in the
	 * same directory. createNewFile returning false for an existing file still counts as success,
	 * which keeps a partial file for resuming. On an IOException the status is FAILED and
	 * broadcast, but it is not saved.
	 */
	private boolean createTmpFile() {
		boolean res = false;
		File fPath = new File(info.getPath());
		String fileName = fPath.getName();
		// 更改文件后缀为 .download
		int dotpos = fileName.lastIndexOf('.');
		// Only the last extension is removed, so "a.tar.gz" becomes "a.tar.download"; a name
		// without a dot keeps its whole name.
		if (dotpos != -1) {
			fileName = fileName.substring(0, dotpos);
		}
		tmpfile = new File(fPath.getParent(), fileName + SUFFIX);

		try {
			tmpfile.createNewFile();
			res = true;
		} catch (IOException e) {
			e.printStackTrace();
			TRACE("创建临时文件失败");
			info.setStatus(DownloadStatus.FAILED);//失败
			broadcast.sendBroadcast("action.download.FAILURE", info);
		}

		return res;
	}

	/**
	 * Returns null if the connection cannot be opened. The Range header asks for everything from
	 * the saved offset on, for example "bytes=1000000-" after 1,000,000 bytes; with 0 the whole
	 * file is requested.
	 */
	private HttpURLConnection createConnection(String url, long currentBytes) {

		String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (conn == null) {
			return null;
		}
		conn.setRequestProperty("User-Agent", "Internet Explorer");
		String textbytes = "bytes=" + currentBytes + "-";
		conn.setRequestProperty("RANGE", textbytes);
		return conn;
	}

	/**
	 * getInputStream sends the request; any IOException, such as an error response, yields null.
	 */
	private InputStream getStreamFromNetwork(HttpURLConnection conn) {
		//获得用于解析输入数据的字节流
		BufferedInputStream stream = null;
		if (conn != null) {
			try {
				stream = new BufferedInputStream(conn.getInputStream());
			} catch (IOException e) {
				e.printStackTrace();
				TRACE(e.getMessage());
			}
		}
		return stream;
	}

	private void TRACE(String msg) {
		Log.e("mydl", msg);
	}

	/**
	 * Records the total size before opening the stream, then reports a failure if no stream can be
	 * obtained; run then exits without writing.
	 */
	private InputStream getStreamFromNetwork(HttpURLConnection connection,
											 long currentBytes, File tmpFile) {
		TRACE("currentBytes=" + currentBytes);
		HttpURLConnection conn = connection;
		if (conn != null) {
			TRACE("totalBytes=" + conn.getContentLength());
			// Total is the remaining length plus what is already saved, for example 4,000,000 +
			// 1,000,000 = 5,000,000. The total is -1 when the length is unknown.
			long contentLength = getContentLength(conn);
			info.setTotalBytes(contentLength < 0 ? -1 : contentLength + currentBytes);
		}
		//获得用于解析输入数据的字节流
		InputStream stream = getStreamFromNetwork(conn);
		//获得字节流失败就直接退出下载
		if (stream == null) {
			TRACE("获取输入流失败");
			sendFailuer();
			return null;
		}
		return stream;
	}

	/**
	 * A missing header makes parseLong receive null, which throws NumberFormatException, so the
	 * result is -1.
	 */
	private long getContentLength(HttpURLConnection conn) {
		try {
			return Long.parseLong(conn.getHeaderField("Content-Length"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void invokingOnExit() {
		if (onListener != null) {
			onListener.onExit();
		}
	}

	public void run() {
		if (info == null) {
			TRACE("无法下载！info == null");
			invokingOnExit();
			return;
		}

		//检查安装包是否存在并重置下载状态
		boolean isExistsAndReset = checkExistsAndReset();
		if (isExistsAndReset) {
			TRACE("安装包已经存在并且不需要重新下载");
			invokingOnExit();
			return;
		}

		//检查是否暂停
		boolean isPause = checkPause();
		if (isPause) {
			TRACE("已经暂停不用下载");
			invokingOnExit();
			return;
		}


		//检查是否取消
		boolean isCancel = checkCancel();
		if (isCancel) {
			TRACE("已经取消不用下载");
			invokingOnExit();
			return;
		}

		//执行下载
		TRACE("开始下载：url=" + info.getUrl());
		info.setStatus(DownloadStatus.RUNNING);//下载中
		if (db != null) {
			db.insertOrUpdate(info);
		}
		this.broadcast.sendBroadcast("action.download.RUNNING", info);

		if (!createTmpFile()) {
			invokingOnExit();
			return;
		}

		TRACE("创建临时文件成功 tmpfile=" + tmpfile.getPath());

		// The bytes already in the temp file are the resume point, overriding the stored count;
		// for example, if the record says 2,000,000 but the file holds 1,500,000, the download
		// resumes at 1,500,000. If the file cannot be read, the stored count is kept.
		try {
			FileInputStream fis = new FileInputStream(tmpfile);
			long size = fis.available();
			fis.close();
			if (size != info.getCurrentBytes()) {
				TRACE("currentBytes异常！filesize=" + size + ",db=" + info.getCurrentBytes());
				info.setCurrentBytes(size);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//已下载的字节数
		long currentBytes = info.getCurrentBytes();

		//创建连接
		HttpURLConnection connection = createConnection(info.getUrl(), currentBytes);
		// A null connection is reported as a failure by getStreamFromNetwork below.
		if (connection != null) {
			connection.setConnectTimeout(CONNECT_TIMEOUT);//设置连接超时时间
			connection.setReadTimeout(READ_TIMEOUT);//设置读取超时时间
		}

		//根据连接，获得输入流，发送消息，获取总长度
		InputStream inputStream = getStreamFromNetwork(connection, currentBytes, tmpfile);
		if (inputStream == null) {
			invokingOnExit();
			TRACE("获取网络字节流失败【网络异常】");
			return;
		}
		TRACE("获取网络字节流成功");


		RandomAccessFile saveFile = null;
		try {
			//建立一个本地保存文件
			saveFile = new RandomAccessFile(tmpfile, "rw");
			// The server sent the whole file instead of the requested range, so start from byte 0.
			if (currentBytes > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				info.setCurrentBytes(0);
				// The total becomes the full body length, or -1 when that length is unknown.
				info.setTotalBytes(getContentLength(connection));
				saveFile.setLength(0);
			}
			// After a full, non-partial reply this is 0; otherwise new data is appended after what
			// is already on disk.
			saveFile.seek(info.getCurrentBytes());

			//声明缓冲
			byte[] buffer = new byte[BUFFER_SIZE];

			//read返回-1代表读取结束
			int len;
			long startTime = System.currentTimeMillis();

			//开始写入
			while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {

				//判断是否取消了下载
				if (controller.isCancel()) {
					controller.setCancel(false);
					TRACE("下载中取消 url=" + info.getUrl());
					tmpfile.delete();
					info.setStatus(DownloadStatus.RELEASE);//释放中
					if (db != null)
						db.insertOrUpdate(info);
					broadcast.sendBroadcast("action.download.RELEASE", info);
					saveFile.close();
					inputStream.close();
					info.setStatus(DownloadStatus.FAILED);//失败
					if (db != null) {
						db.delete(info);
					}
					broadcast.sendBroadcast("action.download.CANCELLED", info);
					break;
				}

				//写入缓冲
				saveFile.write(buffer, 0, len);

				//写完后 len 为写入的字节大小，记录进度
				info.setCurrentBytes(info.getCurrentBytes() + len);

				// 中断
				if (controller.isPause()) {
					controller.setPause(false);
					info.setStatus(DownloadStatus.RELEASE);//释放中
					if (db != null)
						db.insertOrUpdate(info);
					broadcast.sendBroadcast("action.download.RELEASE", info);
					saveFile.close();
					inputStream.close();
					info.setStatus(DownloadStatus.PAUSEED);//已暂停
					if (db != null)
						db.insertOrUpdate(info);
					broadcast.sendBroadcast("action.download.PAUSED", info);
					TRACE("下载中暂停 url=" + info.getUrl());
					break;
				}

				//计算时间差
				float duration = (float) (System.currentTimeMillis() - startTime) / 1000;
				if (duration > 0) {
					float speed = len / duration;
					info.setSpeed(speed);
				}

				//发送广播
				this.broadcast.sendBroadcast("action.download.RUNNING", info);
				// Restarted so the next speed covers only the next chunk.
				startTime = System.currentTimeMillis();
			}

			saveFile.close();
			inputStream.close();

			//下载完成
			if (!info.checkStatus(DownloadStatus.PAUSEED) && !info.checkStatus(DownloadStatus.FAILED)) {
				TRACE("下载完成 url=" + info.getUrl());
				boolean rename = tmpfile.renameTo(new File(info.getPath()));
				if (!rename)
					TRACE("改名失败 path=" + info.getPath());
				info.setStatus(DownloadStatus.COMPLETED);//已完成
				if (db != null)
					db.insertOrUpdate(info);
				broadcast.sendBroadcast("action.download.COMPLETED", info);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			TRACE("FileNotFoundException");
			sendFailuer();
		} catch (IOException e) {
			e.printStackTrace();
			TRACE("IOException");
			sendFailuer();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (saveFile != null)
					saveFile.close();
				invokingOnExit();
				TRACE("下载结束");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves and broadcasts FAILED; used when no network stream can be obtained and for I/O errors
	 * during the transfer.
	 */
	private void sendFailuer() {
		info.setStatus(DownloadStatus.FAILED);//失败
		if (db != null) {
			db.insertOrUpdate(info);
		}
		broadcast.sendBroadcast("action.download.FAILURE", info);
	}

}
