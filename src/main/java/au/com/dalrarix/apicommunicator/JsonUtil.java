/*
 * True only for a non-null object whose key exists and holds a value other than JSON null.
 */
package au.com.dalrarix.apicommunicator;

import org.json.JSONObject;

public class JsonUtil
{
    public static boolean isCorrectJSONNode( JSONObject rootNode, String attribute )
    {
        boolean isCorrectNode = false;

        if( rootNode!= null && rootNode.has(attribute) && !rootNode.isNull(attribute) )
        {
            isCorrectNode = true;
        }
        return isCorrectNode;
    }

}
