/*
 * Hands out a fresh list or by-id request builder on each call, all sharing the one API instance
 * given to the constructor.
 */
package com.bridenia.core.entities;

public class EntityCalls {

    BrideniaEntitiesApi brideniaEntitiesApi;

    public EntityCalls(BrideniaEntitiesApi brideniaEntitiesApi) {
        this.brideniaEntitiesApi = brideniaEntitiesApi;
    }

    public EntityListRequest getEntityList() {
        return new EntityListRequest(brideniaEntitiesApi);
    }

    public EntityByIdRequest getEntityById() {
        return new EntityByIdRequest(brideniaEntitiesApi);
    }
}
