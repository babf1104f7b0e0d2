/*
 * Turns a list of files into a multipart upload through the upLoadFile endpoint, giving the files
 * the form names file1, file2 and so on in list order.
 */
package com.quabevo.maintain.network;

import com.quabevo.maintain.bean.UploadImgRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ServiceBridge {
    /**
     * 上传多个文件，表单字段依次为 file1、file2 ...
     */
    public static Observable<UploadImgRes> upLoadFile(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();

        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "file");

        for(int i =0;i<files.size();i++){
            File item = files.get(i);
            RequestBody part = RequestBody.create(MediaType.parse("multipart/form-data"), item);
            // The index is shifted by one, so [a.jpg, b.jpg] gives file1 and file2. An empty list
            // sends only the description part.
            parts.add(MultipartBody.Part.createFormData("file"+(i+1),item.getName(),part));

        }
        return ServiceFactory.getRepairapis().upLoadFile(description, parts);
    }

}
