package com.guo.android_extend.java;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for android_extend's ExtByteArrayOutputStream (com.guo.android_extend.java), which no
 * registry serves here: a ByteArrayOutputStream whose bytes are read with getByteArray(). Only
 * the members the app calls.
 */
public class ExtByteArrayOutputStream extends ByteArrayOutputStream {

    /**
     * 已写入的字节，长度正好是写入的数量
     */
    public byte[] getByteArray() {
        return toByteArray();
    }
}
