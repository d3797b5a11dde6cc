package app.api;

/**
 * UploadApi over HTTP: a multipart POST of the file to /api/uploads (BaseApiImpl.upload).
 */
public class UploadApiImpl extends BaseApiImpl implements UploadApi {
}
