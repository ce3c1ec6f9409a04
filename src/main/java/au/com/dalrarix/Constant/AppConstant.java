/*
 * Static string keys and a production flag, both mutable at runtime, shared across the app.
 */
package au.com.dalrarix.Constant;

public class AppConstant
{

    public static final String GCM_REGISTRATION_METHOD="";
    public static final String PUSH_TOKEN="token";
    public static boolean IS_PRODUCTION_ENABLE=false;

    public static String RECEIVE_PUSH="receive_push";
}
