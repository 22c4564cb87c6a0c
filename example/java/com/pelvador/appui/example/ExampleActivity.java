/*
 * Builds the example host's start screen in code: a room-number field above an enter button. A tap
 * hands the typed text and the shared callback's loginId and phone to the SDK's enterRoom.
 */
package com.pelvador.appui.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvador.appui.baselib.VhSdk;

/**
 * 示例宿主的启动页：输入房间号，进入房间。
 */
public class ExampleActivity extends Activity {

    public EditText roomId;
    public Button enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        roomId = new EditText(this);
        roomId.setHint("房间号");
        enter = new Button(this);
        enter.setText("进入房间");
        // The text is read at tap time, so whatever is in the field then is used; loginId and
        // phone are null until the host sets them.
        enter.setOnClickListener(v -> VhSdk.getInstance().enterRoom(this, roomId.getText().toString(),
                ExampleApp.CALLBACK.loginId, ExampleApp.CALLBACK.phone));
        layout.addView(roomId);
        layout.addView(enter);
        setContentView(layout);
    }
}
