/*
 * Holds an action type and its description as two strings. SystemMessageModel.getAction produces
 * an instance of this class by parsing its stored JSON text.
 */
package com.pelvatix.library_core.platform.bean.response.systemMessage;

import java.io.Serializable;

public class ActionModel implements Serializable {

    private String actionType;
    private String actionDescribe;

    public ActionModel() {
    }

    public String getActionDescribe() {
        return actionDescribe;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionDescribe(String actionDescribe) {
        this.actionDescribe = actionDescribe;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        // Both values are quoted, so a null one prints as 'null'.
        return "ActionModel{" +
                "actionType='" + actionType + '\'' +
                ", actionDescribe='" + actionDescribe + '\'' +
                '}';
    }

    public ActionModel(String actionType, String actionDescribe) {
        this.actionType = actionType;
        this.actionDescribe = actionDescribe;
    }
}
