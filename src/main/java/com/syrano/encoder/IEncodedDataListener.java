package com.syrano.encoder;

/**
 * CameraView reports preview events to it and passes it to the encoder through setDataListener.
 */
public interface IEncodedDataListener {
    void onData(int type, byte[] data, int length);

    /**
     * Camera 准备完成 标志位
     */
    void onPrePared();

    /**
     * 预览的每一帧数据
     *
     * @param data
     * @param width
     * @param height
     * @param currentCamera
     */
    void onPreviewFrame(byte[] data, int width, int height, int currentCamera);

    /**
     * 启动预览的结果
     *
     * @param startResult
     * @param width
     * @param height
     */
    void onStartPreviewResult(boolean startResult, int width, int height);
}
