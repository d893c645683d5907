package cn.selnorex.commonprotocol.bluetooth.service;

/**
 * The workout part of the common protocol; the workouts themselves come through PBluetooth's
 * real-time sport commands.
 */
public interface WorkoutService {
}
