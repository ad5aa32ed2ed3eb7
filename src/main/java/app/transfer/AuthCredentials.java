package app.transfer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AuthCredentials {
	private String key, token;
	String url, secondaryKey;
	private String primaryKey;
	Lock lock = new ReentrantLock();

	public AuthCredentials() {
	}

	public AuthCredentials(String key, String token) {
		this.key = key;
		this.token = token;
	}

	public String getKey() {
		return key;
	}

	void setKeyAndToken(String key, String token) {
		this.key = key;
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	void setPrimaryKeys(String primary, String secondary) {
		primaryKey = primary;
		secondaryKey = secondary;
	}

	public String getUrl() {
		return url;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}
}
