package com.cybevio.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Base64;

/**
 * The school server stand-in's upload endpoints: UploadFile (a multipart file in part "image";
 * type "2" is a video) and UploadImg (a Base64 image in field "image", whatever its type:
 * friend_circle, banner, head_img). Both save the upload and answer {"url": its name} under the
 * files URL.
 */
class UploadApi {

    static void register(SchoolServer s) {
        s.route("/teacher/System/uploadFiles", r -> {
            r.teacher();
            byte[] file = r.files.get("image");
            if (file == null) {
                throw new SchoolServer.ApiError("1001", "缺少参数image");
            }
            return saved(s, file, "2".equals(r.get("type")) ? ".mp4" : "");
        });
        s.route("/teacher/System/uploadImg", r -> {
            r.teacher();
            byte[] img;
            try {
                img = Base64.getDecoder().decode(r.get("image"));
            } catch (IllegalArgumentException e) {
                throw new SchoolServer.ApiError("1005", "图片格式错误");
            }
            return saved(s, img, ".jpg");
        });
    }

    static JsonObject saved(SchoolServer s, byte[] content, String extension) throws SchoolServer.ApiError {
        JsonObject data = new JsonObject();
        try {
            data.addProperty("url", s.saveFile(content, extension));
        } catch (IOException e) {
            throw new SchoolServer.ApiError("1006", "文件保存失败");
        }
        return data;
    }
}
