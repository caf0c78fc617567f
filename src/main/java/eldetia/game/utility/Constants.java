/*
 * Five distinct public integer codes, 18 through 22; keeping them unique lets a returned code
 * identify exactly one request.
 */
package eldetia.game.utility;

public class Constants {
    public final static int REQUEST_GET_BY_CAMERA = 18;
    public final static int REQUEST_PERMISSION_CODE_CAMERA = 19;
    public final static int REQUEST_PERMISSION_CODE_CHOOSE_IMAGE = 20;
    public final static int REQUEST_SELECT_REQUEST_CODE = 21;
    public final static int REQUEST_PERMISSION_CODE_SAVE_IMAGE = 22;
}
