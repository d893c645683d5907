package cn.selnorex.architecture.model;

/**
 * The store that talks to the watch. Its commands are declared by each module's own store
 * interface (workout, settings, message push); a repository reaches it through this type.
 */
public interface IBluetoothStore {
}
