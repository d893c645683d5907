package cn.selnorex.commonmodel.event;

/**
 * An EventBus event: a type that tells the subscribers what happened and the data that goes with
 * it.
 */
public class BaseEvent<T> {
    private int type;
    private T data;

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
