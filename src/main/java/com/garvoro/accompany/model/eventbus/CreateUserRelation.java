/*
 * Event payload whose only field, phone, holds the constructor's single string.
 */
package com.garvoro.accompany.model.eventbus;

public class CreateUserRelation {
    public String phone;

    public CreateUserRelation(String usercoding) {
        this.phone = usercoding;
    }
}
