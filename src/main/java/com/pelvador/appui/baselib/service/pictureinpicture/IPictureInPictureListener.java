/*
 * Process-wide relay with four one-slot callback channels: living state, close, live-over and
 * new-room. Each regist method stores one callback and replaces any earlier one. The matching send
 * method invokes that callback at once on the caller's thread, or does nothing when the slot is
 * empty. Senders and receivers meet through the single instance from getInstance().
 */
package com.pelvador.appui.baselib.service.pictureinpicture;

/**
 * 画中画内部监听事件 与appui内部的activity通信
 */
public class IPictureInPictureListener {

    private PipOnclicCallback pipOnclicCallback;
    private CloseCallback closeCallback;
    public static IPictureInPictureListener instance;

    private OutVauleToPip outVauleToPip;

    private EnterNewRoomSendMesssageToPip enterNewRoomSendMesssageToPip;

    public interface OutVauleToPip {
        void getVauleToPip(boolean liveover);
    }


    /**
     * Lazily creates the shared instance, re-checking inside a class-level lock so that concurrent
     * first calls create it once.
     */
    public static IPictureInPictureListener getInstance() {
        if (null == instance) {
            synchronized (IPictureInPictureListener.class) {
                if (instance == null) {
                    instance = new IPictureInPictureListener();
                }
            }
        }

        return instance;
    }

    /**
     * Delivers to the callback stored by registListenerToPip, despite the "Out" in this method's
     * name.
     */
    public void sendMessageToOut(boolean isLiving) {
        if (pipOnclicCallback != null) {
            pipOnclicCallback.callback(isLiving);
        }
    }

    public void sendCloseMessage() {
        if (closeCallback != null)
            closeCallback.callback();
    }

    public void registListenerToPip(PipOnclicCallback pipOnclicCallback) {
        this.pipOnclicCallback = pipOnclicCallback;
    }

    public void registCloseListenerToPip(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public interface PipOnclicCallback {
        void callback(boolean isLiving);
    }

    public interface CloseCallback {
        void callback();
    }

    /**
     * PictureInPictureManager.checkFloatingPermission uses this to report whether floating-window
     * permission was granted.
     */
    public interface CheckFloatPermissionCallback {
        void callback(boolean isGet);
    }

    public void registListenerToOut(OutVauleToPip outVauleToPip) {
        this.outVauleToPip = outVauleToPip;
    }

    /**
     * Delivers to the callback stored by registListenerToOut. The names cross over, so a receiver
     * registers with ToOut to hear sendMessageToPip.
     */
    public void sendMessageToPip(boolean isliveover) {
        if (outVauleToPip != null) {

            outVauleToPip.getVauleToPip(isliveover);
        }
    }

    public void registListenerToNewRoom(EnterNewRoomSendMesssageToPip enterNewRoomSendMesssageToPip) {
        this.enterNewRoomSendMesssageToPip = enterNewRoomSendMesssageToPip;
    }

    public void sendNewRoomMessageToPip(boolean b) {
        if (enterNewRoomSendMesssageToPip != null) {

            enterNewRoomSendMesssageToPip.sendMessage(b);
        }
    }

    public interface EnterNewRoomSendMesssageToPip {
        void sendMessage(boolean b);
    }
}
