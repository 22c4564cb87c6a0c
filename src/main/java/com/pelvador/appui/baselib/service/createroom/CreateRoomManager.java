/*
 * Singleton front for the create_room_service component that forwards room creation and room
 * switching to the bound ICreateRoomService. Both calls are dropped when no service is bound.
 */
package com.pelvador.appui.baselib.service.createroom;

import android.content.Context;

import com.pelvador.appui.baselib.core.SimpleManager;
import com.pelvador.appui.baselib.utils.Singleton;
import com.pelvador.appui.baselib.vss.data.RoomInfo;

/**
 * 创建直播间管理器
 */
public class CreateRoomManager extends SimpleManager<ICreateRoomService> {

    public static CreateRoomManager getInstance() {
        return CREATE_ROOM_MANAGER.get();
    }

    /**
     * Lazily constructed, so all getInstance callers share one manager.
     */
    private static final Singleton<CreateRoomManager> CREATE_ROOM_MANAGER = new Singleton<CreateRoomManager>() {
        @Override
        protected CreateRoomManager create() {
            return new CreateRoomManager();
        }
    };

    @Override
    public String getComponentsName() {
        return "create_room_service";
    }

    /**
     * 创建新的直播间
     *
     * @param context 上下文
     */
    public void createRoom(Context context) {
        if(null != service){
            service.createRoom(context);
        }
    }

    /**
     * Passes the target RoomInfo and context to the service as given; with no service bound, the
     * switch is silently skipped.
     */
    public void changeRoom(RoomInfo roomInfo, Context context) {
        if (null != service) {
            service.changeRoom(roomInfo, context);
        }
    }

}
