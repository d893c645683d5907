package cn.selnorex.commonprotocol.bluetooth.service;

/**
 * The menstrual period reminder of the common protocol (none of the app's watches has one).
 */
public interface MenstrualPeriodReminderService {
}
