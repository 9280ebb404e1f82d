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

/**
 * A key/value pair whose two fields are both required. Bit 1 of bitField0_ marks key as present
 * and bit 2 marks value.
 */
public final class ProtocalMessage$Header extends GeneratedMessage implements HeaderOrBuilder {

	int bitField0_;
	public static final int KEY_FIELD_NUMBER = 1;
	/**
	 * Holds either a String or its UTF-8 ByteString; the accessors convert lazily and store the
	 * converted form back in place.
	 */
	Object key_;
	public static final int VALUE_FIELD_NUMBER = 2;
	Object value_;
	private static final ProtocalMessage$Header defaultInstance;
	/**
	 * -1 means not yet computed, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized;
	/**
	 * -1 means not yet computed. Once cached it is never recomputed, so the fields must not change
	 * after the message is built.
	 */
	private int memoizedSerializedSize;
	private static final long serialVersionUID = 0L;

	static {
		// The default instance has empty strings but no presence bits, so hasKey and hasValue both
		// return false on it.
		defaultInstance = new ProtocalMessage$Header();
		defaultInstance.key_ = "";
		defaultInstance.value_ = "";
	}

	private ProtocalMessage$Header() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	ProtocalMessage$Header(ProtocalMessage$Header$HeaderBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public static ProtocalMessage$Header getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return ProtocalMessage.headerDescriptor;
	}

	/**
	 * Replaces the String with its encoded bytes, so repeated serialisation encodes only once.
	 */
	private ByteString getKeyBytes() {
		Object key = this.key_;
		if ((key instanceof String)) {
			ByteString bytes = ByteString.copyFromUtf8(((String) key));
			this.key_ = bytes;
			return bytes;
		} else {
			return ((ByteString) key);
		}
	}

	private ByteString getValueBytes() {
		Object value = this.value_;
		if ((value instanceof String)) {
			ByteString bytes = ByteString.copyFromUtf8(((String) value));
			this.value_ = bytes;
			return bytes;
		} else {
			return ((ByteString) value);
		}
	}

	public static ProtocalMessage$Header$HeaderBuilder newBuilder() {
		return ProtocalMessage$Header$HeaderBuilder.create();
	}

	public static ProtocalMessage$Header$HeaderBuilder newBuilder(ProtocalMessage$Header prototype) {
		return ProtocalMessage$Header.newBuilder().mergeHeader(prototype);
	}

	/**
	 * Returns null instead of throwing when the stream ends before a message starts.
	 */
	public static ProtocalMessage$Header parseDelimitedFrom(InputStream input)
			throws IOException {
		ProtocalMessage$Header$HeaderBuilder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? ProtocalMessage$Header$HeaderBuilder
				.buildParsed(builder) : null;
	}

	public static ProtocalMessage$Header parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite registry) throws IOException {
		ProtocalMessage$Header$HeaderBuilder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, registry) ? ProtocalMessage$Header$HeaderBuilder
				.buildParsed(builder) : null;
	}

	public static ProtocalMessage$Header parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data));
	}

	public static ProtocalMessage$Header parseFrom(ByteString data, ExtensionRegistryLite registry)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data, registry));
	}

	public static ProtocalMessage$Header parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input));
	}

	public static ProtocalMessage$Header parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input, registry));
	}

	public static ProtocalMessage$Header parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input));
	}

	public static ProtocalMessage$Header parseFrom(InputStream input, ExtensionRegistryLite registry)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input, registry));
	}

	public static ProtocalMessage$Header parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data));
	}

	public static ProtocalMessage$Header parseFrom(byte[] data, ExtensionRegistryLite registry)
			throws InvalidProtocolBufferException {
		return ProtocalMessage$Header$HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data, registry));
	}

	@Override
	public final ProtocalMessage$Header getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * Decodes the stored bytes and caches the String only when the check on the bytes passes;
	 * otherwise it decodes again on every call.
	 */
	public final String getKey() {
		Object key = this.key_;
		if ((key instanceof String)) {
			return ((String) key);
		} else {
			ByteString bytes = (ByteString) key;
			String text = bytes.toStringUtf8();
			if (am.a(bytes)) {
				this.key_ = text;
			}

			return text;
		}
	}

	@Override
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		// Computed once and memoised; later calls return the cached size.
		if (size == -1) {
			if ((this.bitField0_ & 1) == 1) {
				// Counts a tag byte, a length varint and the bytes themselves: key "ab" takes 1 +
				// 1 + 2 = 4 bytes.
				size = 0 + CodedOutputStream.computeBytesSize(1, this.getKeyBytes());
			} else {
				size = 0;
			}

			if ((this.bitField0_ & 2) == 2) {
				size += CodedOutputStream.computeBytesSize(2, this.getValueBytes());
			}

			// Unknown fields from parsing are counted so they are written back unchanged.
			size = size + this.getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
		}

		return size;
	}

	public final String getValue() {
		Object value = this.value_;
		if ((value instanceof String)) {
			return ((String) value);
		} else {
			ByteString bytes = (ByteString) value;
			String text = bytes.toStringUtf8();
			if (am.a(bytes)) {
				this.value_ = text;
			}

			return text;
		}
	}

	public final boolean hasKey() {
		if ((this.bitField0_ & 1) == 1) {
			return true;
		}

		return false;
	}

	public final boolean hasValue() {
		if ((this.bitField0_ & 2) == 2) {
			return true;
		}

		return false;
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocalMessage.headerFieldAccessorTable;
	}

	@Override
	public final boolean isInitialized() {
		boolean initialized = true;
		byte memo = this.memoizedIsInitialized;
		// A memoised result short-circuits the field checks.
		if (memo != -1) {
			if (memo == 1) {
			} else {
				initialized = false;
			}

			return initialized;
		}

		// Required fields: a missing key or a missing value makes the message uninitialised, and
		// that result is memoised.
		if (!this.hasKey()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		if (!this.hasValue()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final ProtocalMessage$Header$HeaderBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	protected final ProtocalMessage$Header$HeaderBuilder newBuilderForType(ag parent) {
		return new ProtocalMessage$Header$HeaderBuilder(parent, (byte) 0);
	}

	public final ProtocalMessage$Header$HeaderBuilder toBuilder() {
		return newBuilder(this);
	}

	@Override
	protected final Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public final void writeTo(CodedOutputStream out) throws IOException {
		// Ensures the size is memoised before writing, since enclosing messages use it for their
		// length prefixes.
		this.getSerializedSize();
		// Only fields whose presence bit is set are written, in field-number order, followed by
		// any unknown fields.
		if ((this.bitField0_ & 1) == 1) {
			out.writeBytes(1, this.getKeyBytes());
		}

		if ((this.bitField0_ & 2) == 2) {
			out.writeBytes(2, this.getValueBytes());
		}

		this.getUnknownFields().writeTo(out);
	}
}
