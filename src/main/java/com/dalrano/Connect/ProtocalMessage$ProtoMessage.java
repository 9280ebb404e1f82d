package com.dalrano.Connect;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ag;
import com.google.protobuf.am;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A required command string (field 1) plus a repeated list of Header entries (field 2). Bit 1 of
 * bitField0_ marks cmd as present; the list has no presence bit.
 */
public final class ProtocalMessage$ProtoMessage extends GeneratedMessage
		implements ProtoMessageOrBuilder {

	int bitField0_;
	public static final int CMD_FIELD_NUMBER = 1;
	Object cmd_;
	public static final int DATA_FIELD_NUMBER = 2;
	/**
	 * Never null, because the default instance uses an empty list. The getters return this list
	 * itself, not a copy.
	 */
	List<ProtocalMessage$Header> data_;
	private static final ProtocalMessage$ProtoMessage defaultInstance;
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private static final long serialVersionUID = 0L;

	static {
		// The default has an empty cmd that is not marked present, so hasCmd is false and
		// isInitialized fails.
		defaultInstance = new ProtocalMessage$ProtoMessage();
		defaultInstance.cmd_ = "";
		defaultInstance.data_ = Collections
				.emptyList();
	}

	private ProtocalMessage$ProtoMessage() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	ProtocalMessage$ProtoMessage(
			ProtocalMessage$ProtoMessage$ProtoMessageBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public static ProtocalMessage$ProtoMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return ProtocalMessage.protoMessageDescriptor;
	}

	/**
	 * Replaces the String with its UTF-8 bytes so the encoding is done only once per message.
	 */
	private ByteString getCmdBytes() {
		Object cmd = this.cmd_;
		if ((cmd instanceof String)) {
			ByteString bytes = ByteString
					.copyFromUtf8(((String) cmd));
			this.cmd_ = bytes;
			return bytes;
		} else {
			return ((ByteString) cmd);
		}
	}

	public static ProtocalMessage$ProtoMessage$ProtoMessageBuilder newBuilder() {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder.create();
	}

	public static ProtocalMessage$ProtoMessage$ProtoMessageBuilder newBuilder(
			ProtocalMessage$ProtoMessage prototype) {
		return ProtocalMessage$ProtoMessage
				.newBuilder().mergeMessage(prototype);
	}

	/**
	 * Returns null instead of throwing when the stream ends before a message starts.
	 */
	public static ProtocalMessage$ProtoMessage parseDelimitedFrom(
			InputStream input) throws IOException {
		ProtocalMessage$ProtoMessage$ProtoMessageBuilder builder = ProtocalMessage$ProtoMessage
				.newBuilder();
		return builder.mergeDelimitedFrom(input) ? ProtocalMessage$ProtoMessage$ProtoMessageBuilder.buildParsed(builder)
				: null;
	}

	public static ProtocalMessage$ProtoMessage parseDelimitedFrom(
			InputStream input, ExtensionRegistryLite registry) throws IOException {
		ProtocalMessage$ProtoMessage$ProtoMessageBuilder builder = ProtocalMessage$ProtoMessage
				.newBuilder();
		return builder.mergeDelimitedFrom(input, registry) ? ProtocalMessage$ProtoMessage$ProtoMessageBuilder.buildParsed(builder)
				: null;
	}

	public static ProtocalMessage$ProtoMessage parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(data));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(ByteString data,
			ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(data, registry));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(CodedInputStream input)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(input));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(CodedInputStream input,
			ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(input, registry));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(input));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(InputStream input,
			ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(input, registry));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(data));
	}

	public static ProtocalMessage$ProtoMessage parseFrom(byte[] data,
			ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return ProtocalMessage$ProtoMessage$ProtoMessageBuilder
				.buildParsed(ProtocalMessage$ProtoMessage
						.newBuilder().mergeFrom(data, registry));
	}

	/**
	 * Decodes the bytes each time unless the check on them passes, in which case the String is
	 * cached in place.
	 */
	public final String getCmd() {
		Object cmd = this.cmd_;
		if ((cmd instanceof String)) {
			return ((String) cmd);
		} else {
			ByteString bytes = (ByteString) cmd;
			String text = bytes.toStringUtf8();
			if (am.a(bytes)) {
				this.cmd_ = text;
			}

			return text;
		}
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getDataCount() - 1.
	 */
	public final ProtocalMessage$Header getData(int index) {
		return this.data_.get(index);
	}

	public final int getDataCount() {
		return this.data_.size();
	}

	/**
	 * Returns the stored list directly. On the default instance this is the immutable empty list,
	 * so adding to it throws.
	 */
	public final List<ProtocalMessage$Header> getDataList() {
		return this.data_;
	}

	public final HeaderOrBuilder getDataOrBuilder(int index) {
		return this.data_.get(index);
	}

	public final List<? extends HeaderOrBuilder> getDataOrBuilderList() {
		return this.data_;
	}

	@Override
	public final ProtocalMessage$ProtoMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		// Computed once; if the message changes after this, the cached size goes stale.
		if (size == -1) {
			if ((this.bitField0_ & 1) == 1) {
				size = 0 + CodedOutputStream.computeBytesSize(1, this.getCmdBytes());
			} else {
				size = 0;
			}

			// Each header adds a tag byte, a length varint and its own size: a 10-byte header adds
			// 1 + 1 + 10 = 12.
			for (int i = 0; i < this.data_.size(); ++i) {
				size += CodedOutputStream.computeMessageSize(2, this.data_.get(i));
			}

			size = size + this.getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
		}

		return size;
	}

	public final boolean hasCmd() {
		if ((this.bitField0_ & 1) == 1) {
			return true;
		}

		return false;
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocalMessage.protoMessageFieldAccessorTable;
	}

	@Override
	public final boolean isInitialized() {
		boolean initialized = true;
		byte memo = this.memoizedIsInitialized;
		if (memo != -1) {
			if (memo == 1) {
			} else {
				initialized = false;
			}

			return initialized;
		}

		// cmd is required. Every header must also be initialised, so one header missing its key or
		// value fails the whole message.
		if (!this.hasCmd()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		// An empty data list passes this check.
		for (int i = 0; i < this.getDataCount(); ++i) {
			if (!this.getData(i).isInitialized()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final ProtocalMessage$ProtoMessage$ProtoMessageBuilder newBuilderForType() {
		return ProtocalMessage$ProtoMessage.newBuilder();
	}

	@Override
	protected final ProtocalMessage$ProtoMessage$ProtoMessageBuilder newBuilderForType(
			ag parent) {
		return new ProtocalMessage$ProtoMessage$ProtoMessageBuilder(parent,
				(byte) 0);
	}

	public final ProtocalMessage$ProtoMessage$ProtoMessageBuilder toBuilder() {
		return ProtocalMessage$ProtoMessage.newBuilder(this);
	}

	@Override
	protected final Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public final void writeTo(CodedOutputStream out) throws IOException {
		// Memoises this message's size, and through computeMessageSize each header's size, before
		// the length-prefixed writes.
		this.getSerializedSize();
		if ((this.bitField0_ & 1) == 1) {
			out.writeBytes(1, this.getCmdBytes());
		}

		// Headers are written in list order, each as a length-delimited field 2.
		for (int i = 0; i < this.data_.size(); ++i) {
			out.writeMessage(2, this.data_.get(i));
		}

		this.getUnknownFields().writeTo(out);
	}
}
