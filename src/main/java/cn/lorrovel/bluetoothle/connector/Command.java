/*
 * Describes one GATT operation for a connector to run. It holds a type code from the constants
 * below, the service and characteristic UUIDs, an optional descriptor UUID, the bytes to write,
 * and a per-command id, timeout and mtuSize. Defaults are id 0, a 3000 ms timeout and an mtuSize
 * of 20. Nothing is validated at runtime; the IntRange annotations are checked only by lint.
 */
package cn.lorrovel.bluetoothle.connector;

import android.support.annotation.IntRange;

import java.util.UUID;

public class Command {
      /**
       * The type codes run from 1 to 6, and the constructor accepts any int without checking it
       * against them.
       */
      public static final int DISABLE_NOTIFY = 6;
      private static final int DEFAULT_MTU_SIZE = 20;
      private static final int DEFAULT_TIMEOUT = 3000;
      public static final int ENABLE_NOTIFY = 5;
      public final static int READ_CHARACTERISTIC = 1;
      public static final int READ_DESCRIPTOR = 3;
      public static final int WRITE_CHARACTERISTIC = 2;
      public static final int WRITE_DESCRIPTOR = 4;
      private UUID characteristicUUID;
      private UUID descriptorUUID;

      /**
       * The id stays 0 when setId is never called, which is outside setId's annotated range of 1
       * upward.
       */
      private int commandId = 0;

      private int commandType;
      private int timeout = DEFAULT_TIMEOUT;
      private int mtuSize = DEFAULT_MTU_SIZE;
      private UUID serviceUUID;
      private byte[] values;

      /**
       * @param commandType     命令类型
       * @param service         服务UUID
       * @param characteristic  特性UUID
       * @param values          要写命令的数据
       */
      public Command(int commandType, UUID service, UUID characteristic, byte[] values) {
            this.commandType = commandType;
            this.serviceUUID = service;
            this.characteristicUUID = characteristic;
            // The array is kept by reference, so later changes by the caller are seen by whoever
            // sends the command.
            this.values = values;
      }

      public UUID getCharacteristicUUID() {
            return characteristicUUID;
      }

      public int getCommandType() {
            return commandType;
      }

      /**
       * Get UUID of current entity's descriptor.
       *
       * @return UUID of descriptor
       */
      public UUID getDescriptor() {
            return descriptorUUID;
      }

      public int getId() {
            return commandId;
      }

      public int getMtuSize() {
            return mtuSize;
      }

      public UUID getServiceUUID() {
            return serviceUUID;
      }

      public int getTimeout() {
            return timeout;
      }

      public byte[] getValues() {
            return values;
      }

      public void setDescriptor(UUID descriptor) {
            this.descriptorUUID = descriptor;
      }

      public void setId(@IntRange(from = 1, to = Integer.MAX_VALUE) int id) {
            commandId = id;
      }

      public void setMtuSize(int mtuSize) {
            this.mtuSize = mtuSize;
      }

      /**
       * @param timeout 超时时间
       */
      public void setTimeout(@IntRange(from = 1000, to = 60 * 1000) int timeout) {
            this.timeout = timeout;
      }
}
