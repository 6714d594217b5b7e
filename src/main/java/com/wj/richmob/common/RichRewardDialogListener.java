/*
 * Confirm and cancel callbacks for a reward dialog's two choices.
 */
package com.wj.richmob.common;

public interface RichRewardDialogListener {

    void sure();

    void cancel();
}
