/*
 * Holds one fixed author record as a JSON string, with social, bio and avatar fields null.
 */
package com.bridenia.sakshipost.Utils;

public class Environment {

    public static final String AUTHOR_JSON = "{\"id\":47582,\"publisher-id\":39,\"name\":\"Sakshi Post\",\"twitter-handle\":null,\"bio\":null,\"avatar-url\":null,\"avatar-s3-key\":null,\"slug\":\"sakshi-post\"}";
}
