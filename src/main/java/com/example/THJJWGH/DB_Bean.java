package com.example.THJJWGH;

/** Reply {"body": ...} of the to-do count request. */
public class DB_Bean {
	private String body;

	public String getBody() {
		return body;
	}
}
