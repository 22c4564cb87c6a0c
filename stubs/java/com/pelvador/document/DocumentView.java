// Stand-in for the maker's document view: a plain View that draws nothing.
package com.pelvador.document;

import android.content.Context;
import android.view.View;

public class DocumentView extends View {

    public DocumentView(Context context) {
        super(context);
    }
}
