package com.hpplay.link;

import com.hpplay.task.BaseTask;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.report.Statistics;
import com.hpplay.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SendDanmakuListTask extends BaseTask {
    final List danmakuList;
    final LinkConnectControl owner;
    final int type;

    SendDanmakuListTask(LinkConnectControl owner, ExecuteResultCallBack back, int delayTime, List danmakuList, int type) {
        super(back, delayTime);
        this.owner = owner;
        this.danmakuList = danmakuList;
        this.type = type;
    }

    @Override
    public Object execute() {
        boolean success = false;
        do {
            if (danmakuList == null)
                break;
            if (owner.connection == null)
                break;
            JSONArray jsonArray = new JSONArray();
            String tempFontColor;
            String tempUnderlineColor;
            String tempShadowColor;
            String tempbordercolor;
            for (Iterator localIterator = danmakuList.iterator(); localIterator.hasNext(); ) {
                WebPushInfo object = (WebPushInfo) localIterator.next();
                tempFontColor = object.getFontColor();
                tempUnderlineColor = object.getUnderlineColor();
                tempShadowColor = object.getShadowColor();
                tempbordercolor = object.getBordercolor();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", object.getUserid());
                    jsonObject.put("danmakuid", object.getWebpushid());
                    jsonObject.put("name", object.getName());
                    jsonObject.put("content", object.getContent());
                    jsonObject.put("delaytime", object.getDelaytime());
                    if (owner.fontSize > 0) {
                        jsonObject.put("fontsize", owner.fontSize);
                    } else {
                        jsonObject.put("fontsize", object.getTextsize());
                    }
                    jsonObject.put("type", object.getType());
                    jsonObject.put("padding", object.getPadding());
                    if (owner.alpha > 0) {
                        jsonObject.put("aplha", owner.alpha);
                    } else {
                        jsonObject.put("aplha", object.getAlpha());
                    }

                    if (tempFontColor == null) {
                        jsonObject.put("fontcolor", 0);
                    } else {
                        if (tempFontColor.length() <= 6) {
                            jsonObject.put("fontcolor", (int) Long.parseLong("ff" + object.getFontColor(), 16));
                        } else {
                            jsonObject.put("fontcolor", (int) Long.parseLong(object.getFontColor(), 16));
                        }
                    }

                    if (tempUnderlineColor == null) {
                        jsonObject.put("underlincolor", 0);
                    } else {
                        if (tempUnderlineColor.length() <= 6) {
                            jsonObject.put("underlincolor", (int) Long.parseLong("ff" + object.getUnderlineColor(), 16));
                        } else {
                            jsonObject.put("underlincolor", (int) Long.parseLong(object.getUnderlineColor(), 16));
                        }
                    }

                    if (tempShadowColor == null) {
                        jsonObject.put("shadowcolor", 0);
                    } else {
                        if (tempShadowColor.length() <= 6) {
                            jsonObject.put("shadowcolor", (int) Long.parseLong("ff" + object.getShadowColor(), 16));
                        } else {
                            jsonObject.put("shadowcolor", (int) Long.parseLong(object.getShadowColor(), 16));
                        }
                    }

                    if (tempbordercolor == null) {
                        jsonObject.put("bordercolor", 0);
                    } else {
                        if (tempbordercolor.length() <= 6) {
                            jsonObject.put("bordercolor", (int) Long.parseLong("ff" + object.getBordercolor(), 16));
                        } else {
                            jsonObject.put("bordercolor", (int) Long.parseLong(object.getBordercolor(), 16));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                jsonArray.put(jsonObject);
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", type);
                obj.putOpt("data", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String body = obj.toString();
            StringBuffer header = new StringBuffer();
            if (type == 1) {
                header.append("POST /app_danmu_sendtextlive HTTP/1.1\r\n");
            } else {
                header.append("POST /app_danmu_sendtext HTTP/1.1\r\n");
            }
            header.append("User-Agent: HappyCast3,1\r\n");
            header.append("X-LeLink-Session-ID: " + owner.sessionId + "\r\n");
            header.append("Content-Length: " + body.getBytes().length + "\r\n");
            header.append("DeviceType: Android\r\n");
            header.append("\r\n");
            header.append(body);
            Logger.debug("－－－－－sendBeantoJSon－－－－", header.toString());
            String res = LinkConnectControl.sendRequest(owner, header.toString().getBytes());
            Logger.debug("－－－－－－sendBeantoJSon－－－－", res);
            if (res.contains("200 OK")) {
                Statistics.reportWithParams("弹幕自发送数组数据", (Map) null);
                success = true;
            }
        } while (false);
        return success;
    }
}
