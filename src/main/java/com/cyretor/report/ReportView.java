package com.cyretor.report;

import app.mvp.BaseView;

public interface ReportView extends BaseView {

    /** The number of pictures changed. */
    void onImageCountChanged(int numbers);

    /** Redraws the pictures. */
    void refreshList(boolean countChange);

    /** A picture cell was tapped; the position after the last picture is the "add" cell. */
    void onItemClick(int position);

    /** The report was sent: the page closes. */
    void onClose();
}
