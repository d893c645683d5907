/*
 * The two upload entry points collect the data, either by reading whole files into memory first or
 * by taking one array, and hand an Upload to start. That Upload becomes the current one in
 * mUpload. Each step sends one command through the BluetoothCommandManager to the connected MAC
 * and goes on only from that command's answer callback. So for every file the start, data and end
 * commands run strictly one after another, and then the next file follows. finish is the single
 * exit: it marks the upload done once, clears mUpload if it is still current, and reports the
 * result. end and every refusal or send failure go through it.
 */
package cn.selnorex.bluetooth.ota;

import cn.selnorex.bluetooth.BluetoothCommandManager;
import cn.selnorex.bluetooth.core.CommandTask;
import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Uploads files to the watch (firmware parts, images, AGPS data): each file is announced with its
 * kind and size, sent in chunks of {@link #CHUNK} bytes, each chunk answered by the watch, and
 * closed with its CRC16, which the watch checks. Progress counts the bytes of all files together.
 */
public enum OtaManager {
    INSTANCE;

    private static final String TAG = "OtaManager";
    public static final int CHUNK = 512;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The upload in progress, or null when idle; volatile because answers and end may run on
     * different threads.
     */
    private volatile Upload mUpload;

    /** Uploads the files at paths, kind by kind, reporting to callBack. */
    public void upload(BluetoothCommandManager manager, String[] kinds, String[] paths, byte[] head,
                       IUpdateProgressCallBack callBack) {
        // All files are read before any command is sent, so a failure to read any of them reports
        // false and nothing reaches the watch.
        byte[][] files = new byte[paths.length][];
        try {
            for (int i = 0; i < paths.length; i++) {
                files[i] = read(paths[i]);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot read " + e.getMessage());
            callBack.updateResult(false);
            return;
        }
        start(new Upload(manager, kinds, files, head, callBack));
    }

    /** Uploads one image or file held in memory. */
    public void upload(BluetoothCommandManager manager, String kind, byte[] data, byte[] head,
                       IUpdateProgressCallBack callBack) {
        start(new Upload(manager, new String[]{kind}, new byte[][]{data}, head, callBack));
    }

    private void start(Upload upload) {
        mUpload = upload;
        // Progress is reported in percent, so the maximum is always 100.
        upload.callBack.curUpdateMax(100);
        // With no files there is nothing to send, and success is reported at once.
        if (upload.files.length == 0) {
            finish(upload, true);
            return;
        }
        upload.announce();
    }

    /** Stops the upload on its way; its caller hears the failure. */
    public void end() {
        Upload upload = mUpload;
        if (upload != null) {
            finish(upload, false);
        }
    }

    /** Stops the upload and leaves the link as it is. */
    public void endService() {
        end();
    }

    public boolean isUploading() {
        return mUpload != null;
    }

    private void finish(Upload upload, boolean success) {
        // Locking on the upload lets only the first of a cancel from end and an answer-driven
        // finish report a result; later calls return early.
        synchronized (upload) {
            if (upload.done) return;
            upload.done = true;
        }
        // If a newer upload has replaced this one meanwhile, the newer one stays current.
        if (mUpload == upload) mUpload = null;
        upload.callBack.updateResult(success);
    }

    private static byte[] read(String path) throws IOException {
        File file = new File(path);
        // The array is sized from the file length at this moment, cast to int; the loop below must
        // fill it completely.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // End of stream before the array is full fails the whole upload.
                if (n < 0) throw new IOException("short read " + path);
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    private final class Upload {
        final BluetoothCommandManager manager;
        final String[] kinds;
        final byte[][] files;
        final byte[] head;
        final IUpdateProgressCallBack callBack;
        /**
         * Byte count of all files together, the denominator of the progress percentage.
         */
        final long total;
        /**
         * Index of the file being sent; offset is the position inside it, and sent counts the
         * bytes acknowledged across all files.
         */
        int file;
        int offset;
        long sent;
        boolean done;

        Upload(BluetoothCommandManager manager, String[] kinds, byte[][] files, byte[] head, IUpdateProgressCallBack callBack) {
            this.manager = manager;
            this.kinds = kinds;
            this.files = files;
            this.head = head;
            this.callBack = callBack;
            long sum = 0;
            for (byte[] f : files) sum += f.length;
            total = sum;
        }

        private void send(int op, byte[] payload, final Runnable next) {
            // After finish, steps still pending from earlier answers send nothing more.
            if (done) return;
            manager.send(new CommandTask(op, payload, true, new CommandTask.AnswerHandler() {
                @Override
                public void onAnswer(int status, byte[] answer) {
                    // Any status other than STATUS_OK ends the whole upload as a failure; later
                    // files are not tried.
                    if (status != Protocol.STATUS_OK) {
                        LogUtil.e(TAG, "watch refused the upload: " + status);
                        finish(Upload.this, false);
                    } else {
                        next.run();
                    }
                }

                @Override
                public void onFail(String reason, int commandId) {
                    LogUtil.e(TAG, "upload failed: " + reason);
                    finish(Upload.this, false);
                }
            }), MBluetooth.INSTANCE.getConnectedMac());
        }

        void announce() {
            JsonObject start = new JsonObject();
            start.addProperty("kind", kinds[file]);
            start.addProperty("size", files[file].length);
            // The head bytes travel as hex text, two digits per byte separated by spaces, such as
            // "0A FF".
            if (head != null) start.addProperty("head", ParseUtil.byteArrayToHexString(head));
            // offset restarts at 0 for each file announced.
            offset = 0;
            send(Protocol.OP_UPLOAD_START, start.toString().getBytes(UTF8), new Runnable() {
                @Override
                public void run() {
                    nextChunk();
                }
            });
        }

        void nextChunk() {
            final byte[] data = files[file];
            // Once every byte of this file is acknowledged, its CRC16 is sent; the next file is
            // announced only after the watch accepts that.
            if (offset >= data.length) {
                JsonObject end = new JsonObject();
                end.addProperty("crc", ParseUtil.crc16(data));
                send(Protocol.OP_UPLOAD_END, end.toString().getBytes(UTF8), new Runnable() {
                    @Override
                    public void run() {
                        file++;
                        if (file < files.length) {
                            announce();
                        } else {
                            finish(Upload.this, true);
                        }
                    }
                });
                return;
            }
            // For a 1300-byte file the chunks are 512, 512 and 276 bytes at offsets 0, 512 and
            // 1024.
            final int length = Math.min(CHUNK, data.length - offset);
            byte[] payload = new byte[4 + length];
            // Each data payload starts with the chunk offset as 4 bytes, high byte first, followed
            // by the chunk bytes.
            System.arraycopy(ParseUtil.intToByteArray(offset, 4), 0, payload, 0, 4);
            System.arraycopy(data, offset, payload, 4, length);
            send(Protocol.OP_UPLOAD_DATA, payload, new Runnable() {
                @Override
                public void run() {
                    // offset and sent advance only after the watch acknowledges the chunk, so
                    // progress counts acknowledged bytes.
                    offset += length;
                    sent += length;
                    // sent is a long, so sent * 100 does not overflow; for example, 1024 of 2000
                    // bytes reports 51.
                    callBack.curUpdateProgress(total == 0 ? 100 : (int) (sent * 100 / total));
                    nextChunk();
                }
            });
        }
    }
}
