/*
 * Groups the view and presenter interfaces for a document display: the view receives its presenter
 * and a DocumentView, and the presenter accepts time and seek positions.
 */
package com.pelvador.appui.baselib.service.document;

import com.pelvador.document.DocumentView;

public class IDocumentContract {
    public interface IDocumentView {
        void setPresenter(IDocumentPresent present);

        void showDoc();

        void hideDoc();

        void setDocView(DocumentView documentView);
    }

    public interface IDocumentPresent {


        void setTime(long time);

        void seekTo(long time);

    }


}
