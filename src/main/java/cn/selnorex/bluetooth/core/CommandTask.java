package cn.selnorex.bluetooth.core;

/**
 * One command waiting in a BluetoothCommandManager: what to send and who hears the answer.
 */
public class CommandTask {

    public interface AnswerHandler {
        /** The watch answered; status is Protocol.STATUS_OK or the watch's error. */
        void onAnswer(int status, byte[] payload);

        /** No answer will come: the link is down, the queue was cleared or the time ran out. */
        void onFail(String reason, int commandId);
    }

    public final int op;
    public final byte[] payload;
    /** False for the commands that the watch does not answer. */
    public final boolean expectsAnswer;
    public final AnswerHandler handler;

    public long id;
    public String mac;
    public int seq;

    public CommandTask(int op, byte[] payload, boolean expectsAnswer, AnswerHandler handler) {
        this.op = op;
        this.payload = payload;
        this.expectsAnswer = expectsAnswer;
        this.handler = handler;
    }

    public long getId() {
        return id;
    }
}
