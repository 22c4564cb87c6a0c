package com.pelvador.appui.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvador.appui.HostTest;
import com.pelvador.appui.livepreview.LivePreviewActivity;

import org.junit.Test;

public class VhSdkTest extends HostTest {

    @Test
    public void enterRoomOpensThePreview() {
        enterRoom("100001");
        Intent intent = nextStarted();
        assertEquals(LivePreviewActivity.class.getName(), intent.getComponent().getClassName());
    }
}
