package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Part of the server stand-in. Publishing a student show: the video upload and adding the show (type 1 pictures, 2 video file, 3 recorded video).
 * Tables: videos (uploaded videos); pictures come from uploadPicture (uploads); the show goes into shows.
 */
public final class PublishApi {
    static final long MAX_VIDEO = 50L * 1024 * 1024;

    private PublishApi() {}

    static void register() {
        Backend.on("user/fileUploadServlet.do", "uploadVideo2_2_1", PublishApi::uploadVideo);
        Backend.on(ShowsApi.USER, "addPsShow2_2_1", PublishApi::addShow);
        Backend.on("uploadVideo/", null, req -> Backend.file(Backend.find("videos", "fileName", Backend.fileName(req))));
    }

    /** file = the video. stateCode 1 not logged in, 2 empty, 3 too large, 4 not a video format; fileName on success. */
    static JsonObject uploadVideo(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        Request.Upload f = req.file("file");
        if (f == null || f.bytes.length == 0) return Backend.fail(2);
        if (f.bytes.length > MAX_VIDEO) return Backend.fail(3);
        if (!f.fileName.toLowerCase().matches(".*\\.(mp4|3gp|mov|avi)$")) return Backend.fail(4);
        String name = "video" + System.nanoTime() + f.fileName.substring(f.fileName.lastIndexOf('.'));
        JsonObject row = new JsonObject();
        row.addProperty("fileName", name);
        row.addProperty("size", f.bytes.length);
        Backend.keep(row, f.bytes);
        row.addProperty("userId", me);
        Backend.insert("videos", row);
        JsonObject o = Backend.ok();
        o.addProperty("fileName", name);
        return o;
    }

    /**
     * fileName[] (uploaded pictures for type 1, the uploaded video for 2 and 3), thumbnails[] (uploaded pictures), describe,
     * type, competitionId, topicId, address, longitude, latitude. stateCode 1 not logged in, 2 already 3 shows in this
     * competition, 3 files missing or not (yet) uploaded.
     */
    static JsonObject addShow(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        long competitionId = req.longParam("competitionId", 0);
        int mine = 0;
        for (JsonObject s : Backend.rows("shows"))
            if (s.get("userId").getAsLong() == me && s.has("competitionId") && s.get("competitionId").getAsLong() == competitionId) mine++;
        if (mine >= 3) return Backend.fail(2);
        int type = req.intParam("type", 1);
        List<String> files = req.params("fileName[]"), thumbs = req.params("thumbnails[]");
        if (files.isEmpty() || files.size() != thumbs.size()) return Backend.fail(3);
        JsonArray showFile = new JsonArray(), thumbnails = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            boolean known = type == 1 ? ResumeApi.uploaded(files.get(i)) : Backend.find("videos", "fileName", files.get(i)) != null;
            if (!known || !ResumeApi.uploaded(thumbs.get(i))) return Backend.fail(3);
            showFile.add(type == 1 ? CompetitionApi.picture(req, files.get(i))
                    : "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/shibufangcao/uploadVideo/" + files.get(i));
            thumbnails.add(CompetitionApi.picture(req, thumbs.get(i)));
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", me);
        row.addProperty("topicId", req.longParam("topicId", 0));
        row.addProperty("type", type);
        row.addProperty("describe", req.param("describe"));
        row.addProperty("showTag", "");
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.addProperty("isEnable", true);
        row.add("showFile", showFile);
        row.add("thumbnails", thumbnails);
        row.addProperty("competitionId", competitionId);
        for (String f : new String[] {"address", "longitude", "latitude"}) row.addProperty(f, req.param(f));
        Backend.insert("shows", row);
        return Backend.ok();
    }
}
