/*
 * Holds a key and token, plus a user id, password and access token. The setters are
 * package-private, so only classes in this package can change these values; the getters are
 * public.
 */
package app.transfer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AuthCredentials {
	private String key, token;
	String accessToken, password;
	private String userId;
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

	/**
	 * Both values are replaced together, so a key never ends up paired with a stale token.
	 */
	void setKeyAndToken(String key, String token) {
		this.key = key;
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	void setUserCredentials(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getUserId() {
		return userId;
	}
}
