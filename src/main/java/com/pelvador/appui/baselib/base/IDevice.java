/*
 * Codes for the two devices (audio "1", video "2") and their states (close "0", open "1"), each
 * held in a public string field.
 */
package com.pelvador.appui.baselib.base;

/**
 * 用于关联摄像头和音频的开关
 *
 */
public interface IDevice {
    enum Device {
        Audio("1"),
        Video("2");

        public String value;

        Device(String value) {
            this.value = value;
        }
    }

    enum DeviceStatus {
        Close("0"),
        Open("1");

        public String value;

        DeviceStatus(String value) {
            this.value = value;
        }
    }
}
