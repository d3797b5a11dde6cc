/*
 * Holds one message record on top of CoreProtocol: the sender and receiver ids and avatars, the
 * body, its type, its read state and its creation time. Every field has a plain getter and setter.
 * Each coded value sits beside a separate text field, and nothing here derives the text from the
 * code.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.CoreProtocol;

public class ICometContent extends CoreProtocol {
	private String content;
	/**
	 * content_type and content_type_text are set separately, so changing the int leaves the text
	 * as it was; the same holds for read_status and read_status_text.
	 */
	private int content_type;//内容类型
	private String content_type_text;
	/**
	 * Kept as a raw string; nothing here parses it or checks it against created_at_text.
	 */
	private String created_at;
	private String created_at_text;
	/**
	 * Reads 0 until setId is called.
	 */
	private int id;//消息id
	private int read_status;//已读状态
	private String read_status_text;
	private String receiver_avatar;
	/**
	 * receiver_id and sender_id are plain ints that read 0 until set, and the bean does not check
	 * that they differ.
	 */
	private int receiver_id;
	private String sender_avatar;
	private int sender_id;
	private String sender_name;

	public String getContent() {
		return content;
	}

	public int getContent_type() {
		return content_type;
	}

	public String getContent_type_text() {
		return content_type_text;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getCreated_at_text() {
		return created_at_text;
	}

	public int getId() {
		return id;
	}

	public int getRead_status() {
		return read_status;
	}

	public String getRead_status_text() {
		return read_status_text;
	}

	public String getReceiver_avatar() {
		return receiver_avatar;
	}

	public int getReceiver_id() {
		return receiver_id;
	}

	public String getSender_avatar() {
		return sender_avatar;
	}

	public int getSender_id() {
		return sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public void setContent_type_text(String content_type_text) {
		this.content_type_text = content_type_text;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setCreated_at_text(String created_at_text) {
		this.created_at_text = created_at_text;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRead_status(int read_status) {
		this.read_status = read_status;
	}

	public void setRead_status_text(String read_status_text) {
		this.read_status_text = read_status_text;
	}

	public void setReceiver_avatar(String receiver_avatar) {
		this.receiver_avatar = receiver_avatar;
	}

	public void setReceiver_id(int receiver_id) {
		this.receiver_id = receiver_id;
	}

	public void setSender_avatar(String sender_avatar) {
		this.sender_avatar = sender_avatar;
	}

	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
}
