package com.meituan.epassport.manage.customer.model;

/**
 * The account server's data for an uploaded file (IManagerApi); no caller reads its fields.
 */
public class UploadFileInfo {
}
