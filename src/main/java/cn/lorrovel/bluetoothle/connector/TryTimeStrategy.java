package cn.lorrovel.bluetoothle.connector;

/**
 * Decides how long AutoDeviceConnector waits before its next connection attempt.
 */
public interface TryTimeStrategy {
    /**
     * @param tryTimes attempts made since the last reset
     * @return delay before the next attempt, in ms
     */
    int nextTryTimes(int tryTimes);
}
