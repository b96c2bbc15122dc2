/*
 * Request body for phone login; it declares no fields.
 */
package com.velrodex.peisu.model.bean.request;

public class LoginRequestBean {
}
