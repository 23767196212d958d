/*
 * Event payload pairing a relation id with a nickname. The constructor takes the relation id
 * first.
 */
package com.garvoro.accompany.model.eventbus;

public class RefreshMsg2 {
    public String nickName;
    public String relationId;

    public RefreshMsg2(String relationId, String nickName) {
        this.relationId = relationId;
        this.nickName = nickName;
    }
}
