// Stand-in for the Tencent QQ SDK's UiError: the error a share reports.
package com.tencent.tauth;

/**
 * Has no errorCode, errorMessage or errorDetail, unlike the SDK's UiError.
 */
public class UiError {
}
