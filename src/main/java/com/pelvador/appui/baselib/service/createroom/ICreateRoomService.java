package com.pelvador.appui.baselib.service.createroom;

import android.content.Context;

import com.pelvador.appui.baselib.core.service.IBaseService;
import com.pelvador.appui.baselib.vss.data.RoomInfo;

/**
 * Both methods default to no-ops, so an implementation may support only one.
 */
public interface ICreateRoomService extends IBaseService {

    /**
     * 创建房间
     * @param context 创建房间的上下文
     */
    default void createRoom(Context context){

    }

    /**
     * 切换房间
     * @param roomInfo 房间信息
     * @param context 上下文
     */
    default void changeRoom(RoomInfo roomInfo, Context context){

    }

}
