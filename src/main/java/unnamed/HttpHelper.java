/*
 * Sends HTTP requests with the Apache client and returns the response body as a UTF-8 string. GET
 * appends an optional query string. POST builds a multipart body in memory from form fields and a
 * JPEG re-encoded from a file on disk. Each call creates its own client with retries disabled and
 * shuts its connection manager down afterwards. Failures are rethrown unchecked through
 * sneakyThrow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	private final static String logTag = HttpHelper.class.getName();


	/**
	 * Returns the body only on status 200. Any other status is logged and null is returned, so
	 * callers must handle both null and a thrown exception.
	 */
	public String httpGet(String url, String param, Integer timeout) {
		String content = null;
		HttpGet httpGet = null;

		// A null or empty param leaves the URL untouched; otherwise it is appended after "?" as an
		// already built query string, e.g. one from UrlParams.buildQuery.
		if (param != null && !param.equals("")) {
			url += "?" + param;
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Zero retries means each failed request surfaces at once instead of being silently
		// repeated.
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
		// The same value, in milliseconds, bounds both the connect and the read wait. Null, zero
		// or negative falls back to 5000.
		if (timeout != null && timeout > 0) {
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		} else {
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		}

		try {
			httpGet = new HttpGet(url);
			HttpResponse response;
			response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				content = EntityUtils.toString(response.getEntity(), "utf-8");
			} else { 
				Log.e(logTag, "HttpGet Method failed: " + response.getStatusLine());
			}
		} catch (ConnectTimeoutException connectTimeoutException) {
			Log.e(logTag, "HttpGet Method failed: " + connectTimeoutException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (UnknownHostException unknownHostException) {
			Log.e(logTag, "HttpGet Method failed: " + unknownHostException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (SocketException socketException) {
			Log.e(logTag, "HttpGet Method failed: " + socketException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (SocketTimeoutException socketTimeoutException) {
			Log.e(logTag, "HttpGet Method failed: " + socketTimeoutException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (Exception ex) {
			Log.e(logTag, "HttpGet Method failed: " + ex.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} finally {
			// Aborting the request and shutting the per-call connection manager down release the
			// socket on both success and failure paths.
			if (httpGet != null) {
				httpGet.abort();
			}
			httpClient.getConnectionManager().shutdown();
		}

		return content;
	}

	/**
	 * The whole body is assembled in memory before sending, with a 5000 ms connect and read
	 * timeout. Returns the UTF-8 body on status 200; otherwise logs and returns null.
	 */
	public String httpPostMultipart(String url, Map param, String uploadFilePath) {
		String content = null;
		HttpPost httpPost = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		try {
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream(1024 * 50);
			// Fields must be written before the image part, because writeImagePart appends the
			// closing boundary that ends the body.
			writeFormFields(dataStream, param);
			// The file is decoded into a Bitmap and later re-compressed, so the uploaded bytes are
			// a new JPEG rather than the file's own bytes.
			writeImagePart(dataStream, BitmapFactory.decodeFile(uploadFilePath));

			byte[] data = dataStream.toByteArray();
			dataStream.close();

			ByteArrayEntity entity = new ByteArrayEntity(data);
			httpPost = new HttpPost(url);			
			// The boundary in this header must match the delimiter lines written by
			// writeFormFields and writeImagePart, or the server cannot split the parts.
			httpPost.setHeader(HTTP.CONTENT_TYPE, "multipart/form-data; boundary=114782935826962");
			httpPost.setEntity(entity);
			HttpResponse response;
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				content = EntityUtils.toString(response.getEntity(), "utf-8");
			} else { 
				Log.e(logTag, "HttpPost Method failed: " + response.getStatusLine());
			}
		} catch (UnknownHostException unknownHostException) {
			Log.e(logTag, "httpPost Method failed: " + unknownHostException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (SocketException socketException) {
			Log.e(logTag, "httpPost Method failed: " + socketException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (SocketTimeoutException socketTimeoutException) {
			Log.e(logTag, "httpPost Method failed: " + socketTimeoutException.getMessage());
			throw sneakyThrow(new Exception("您的网络有些问题，请检查网络后重新试试"));
		} catch (Exception ex) {
			// Unlike httpGet, this catch-all rethrows the original exception unchanged, so its
			// type and message reach the caller.
			Log.e(logTag, "httpPost Method failed: " + ex.getMessage());
			throw sneakyThrow(ex);
		} finally {
			if (httpPost != null) {
				httpPost.abort();
			}
			httpClient.getConnectionManager().shutdown();
		}

		return content;
	}


	/**
	 * Writes one part per map entry: a boundary line, a content-disposition header naming the key,
	 * a blank line, then the value's toString and CRLF. Null or empty maps write nothing.
	 */
	private static void writeFormFields(OutputStream os, Map fieldData) {

		if (fieldData == null || fieldData.isEmpty()) {
			return;
		}
		StringBuilder sb = null;
		for (Map.Entry entry : ((Set<Map.Entry>) fieldData.entrySet())) {
			sb = new StringBuilder(10);
			sb.setLength(0);
			sb.append("--114782935826962").append("\r\n");
			// Keys are cast to String, so a map with non-String keys throws ClassCastException
			// here.
			sb.append("content-disposition: form-data; name=\"").append((String) entry.getKey())
					.append("\"").append("\r\n").append("\r\n");
			sb.append(entry.getValue()).append("\r\n");
			// getBytes uses the platform default charset, so non-ASCII names or values are encoded
			// that way.
			byte[] data = sb.toString().getBytes();
			try {
				os.write(data);
			} catch (IOException ex) {
				throw sneakyThrow(new Exception(ex));
			}
		}
	}

	/**
	 * Writes the file part under the field name "attfile" with a fixed filename and image/jpeg
	 * type, streams the compressed bitmap, then closes the whole multipart body.
	 */
	private static void writeImagePart(OutputStream out, Bitmap content) {
		StringBuilder sb = new StringBuilder();
		BufferedInputStream in = null;
		sb.append("--114782935826962").append("\r\n");
		sb.append("Content-Disposition: form-data; ").append("name=\"")
				.append("attfile").append("\"").append("; filename=\"")
				.append("news_image.jpg").append("\"").append("\r\n");
		sb.append("Content-Type: ").append("image/jpeg").append("\r\n").append("\r\n");

		byte[] data = sb.toString().getBytes();
		try {
			out.write(data);
			// JPEG at quality 75, as the header says.
			content.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.write("\r\n".getBytes());
			// The trailing "--" marks the final boundary; nothing may be written to the body after
			// it.
			out.write(("--114782935826962" + "--").getBytes());
		} catch (IOException ioe) {
			throw sneakyThrow(new Exception(ioe));
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure makes this cast unchecked, so the checked exception is thrown as-is
		// without a throws clause. The RuntimeException return type lets callers write "throw
		// sneakyThrow(...)", so the compiler sees those paths end.
		throw (T) thrown;
	}
}
