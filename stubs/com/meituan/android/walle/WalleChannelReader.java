package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Replacement for Walle's channel reader, which is not served here. It reads the APK at
 * ApplicationInfo.sourceDir: the APK Signing Block just before the ZIP central directory holds
 * ID-value pairs, and the value under Walle's ID is JSON whose "channel" is the channel.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private WalleChannelReader() {}

    /**
     * The APK's channel, or defaultChannel where the file, block, ID or key is missing.
     */
    public static String getChannel(Context context, String defaultChannel) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null) {
            return defaultChannel;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            String json = readValue(apk, CHANNEL_ID);
            return json == null ? defaultChannel : new JSONObject(json).optString("channel", defaultChannel);
        } catch (IOException | JSONException e) {
            return defaultChannel;
        }
    }

    private static String readValue(RandomAccessFile apk, int id) throws IOException {
        long centralDirOffset = centralDirOffset(apk);
        if (centralDirOffset < 24 + 8) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[MAGIC.length];
        footer.get(magic);
        if (!Arrays.equals(magic, MAGIC) || blockSize < 24 || blockSize > centralDirOffset - 8) {
            return null;
        }
        // The block starts with its size again; the pairs lie between the two sizes.
        ByteBuffer block = read(apk, centralDirOffset - blockSize - 8, (int) blockSize + 8);
        if (block.getLong() != blockSize) {
            return null;
        }
        block.limit(block.capacity() - 24);
        while (block.remaining() >= 12) {
            long length = block.getLong();
            if (length < 4 || length > block.remaining()) {
                return null;
            }
            int pairId = block.getInt();
            byte[] value = new byte[(int) length - 4];
            block.get(value);
            if (pairId == id) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The central directory's offset from the End of Central Directory record, or -1. */
    private static long centralDirOffset(RandomAccessFile apk) throws IOException {
        long fileLength = apk.length();
        if (fileLength < EOCD_SIZE) {
            return -1;
        }
        int tailLength = (int) Math.min(fileLength, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(apk, fileLength - tailLength, tailLength);
        for (int i = tailLength - EOCD_SIZE; i >= 0; i--) {
            int commentLength = tail.getShort(i + 20) & 0xffff;
            if (tail.getInt(i) == EOCD_SIGNATURE && commentLength == tailLength - EOCD_SIZE - i) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
