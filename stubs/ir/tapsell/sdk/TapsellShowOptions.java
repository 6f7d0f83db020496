/*
 * Stand-in for the legacy Tapsell SDK (see Tapsell): how an ad is shown.
 */
package ir.tapsell.sdk;

/**
 * Tapsell applies these when showing an ad; this stub's showAd reads none.
 */
public class TapsellShowOptions {
    private int rotationMode;
    private boolean immersiveMode;
    private boolean backDisabled;
    private boolean showDialog;
    private String warnBackPressedDialogMessage;
    private String warnBackPressedDialogPositiveButtonText;
    private String warnBackPressedDialogNegativeButtonText;

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setWarnBackPressedDialogMessage(String message) {
        this.warnBackPressedDialogMessage = message;
    }

    public void setWarnBackPressedDialogPositiveButtonText(String text) {
        this.warnBackPressedDialogPositiveButtonText = text;
    }

    public void setWarnBackPressedDialogNegativeButtonText(String text) {
        this.warnBackPressedDialogNegativeButtonText = text;
    }
}
