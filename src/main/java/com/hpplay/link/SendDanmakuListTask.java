/*
 * Sends a batch of danmaku messages to the connected receiver as one JSON POST, and returns
 * whether the reply contained 200 OK. Each WebPushInfo in the list becomes a JSON object.
 * Owner-wide font size and alpha replace the per-message values when positive, and hex color
 * strings become ARGB integers. The objects go under data alongside the type and are sent through
 * LinkConnectControl.sendRequest on the owner's connection.
 */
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
    /**
     * Elements must be WebPushInfo: the cast sits outside the try, so any other element type
     * propagates out of execute.
     */
    final List danmakuList;
    final LinkConnectControl owner;
    /**
     * 1 selects the live endpoint and any other value the plain one; the value is also sent in the
     * body.
     */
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
            // A null list or a missing connection returns false without sending anything.
            if (danmakuList == null)
                break;
            if (owner.connection == null)
                break;
            JSONArray jsonArray = new JSONArray();
            String tempFontColor;
            String tempUnderlineColor;
            String tempShadowColor;
            String tempBorderColor;
            for (Iterator iterator = danmakuList.iterator(); iterator.hasNext(); ) {
                WebPushInfo info = (WebPushInfo) iterator.next();
                tempFontColor = info.getFontColor();
                tempUnderlineColor = info.getUnderlineColor();
                tempShadowColor = info.getShadowColor();
                tempBorderColor = info.getBordercolor();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", info.getUserid());
                    jsonObject.put("danmakuid", info.getWebpushid());
                    jsonObject.put("name", info.getName());
                    jsonObject.put("content", info.getContent());
                    jsonObject.put("delaytime", info.getDelaytime());
                    // A positive owner value replaces every message's own font size, while zero or
                    // less keeps the per-message value. The same rule applies to alpha below.
                    if (owner.fontSize > 0) {
                        jsonObject.put("fontsize", owner.fontSize);
                    } else {
                        jsonObject.put("fontsize", info.getTextsize());
                    }
                    jsonObject.put("type", info.getType());
                    jsonObject.put("padding", info.getPadding());
                    if (owner.alpha > 0) {
                        jsonObject.put("aplha", owner.alpha);
                    } else {
                        jsonObject.put("aplha", info.getAlpha());
                    }

                    // A null color becomes 0. Strings of at most six hex digits get an ff prefix
                    // for full opacity, so 00ff00 becomes ff00ff00, parses to 4278255360, and is
                    // cast to the int -16711936. Longer strings are taken as already carrying
                    // alpha.
                    if (tempFontColor == null) {
                        jsonObject.put("fontcolor", 0);
                    } else {
                        if (tempFontColor.length() <= 6) {
                            jsonObject.put("fontcolor", (int) Long.parseLong("ff" + info.getFontColor(), 16));
                        } else {
                            jsonObject.put("fontcolor", (int) Long.parseLong(info.getFontColor(), 16));
                        }
                    }

                    if (tempUnderlineColor == null) {
                        jsonObject.put("underlincolor", 0);
                    } else {
                        if (tempUnderlineColor.length() <= 6) {
                            jsonObject.put("underlincolor", (int) Long.parseLong("ff" + info.getUnderlineColor(), 16));
                        } else {
                            jsonObject.put("underlincolor", (int) Long.parseLong(info.getUnderlineColor(), 16));
                        }
                    }

                    if (tempShadowColor == null) {
                        jsonObject.put("shadowcolor", 0);
                    } else {
                        if (tempShadowColor.length() <= 6) {
                            jsonObject.put("shadowcolor", (int) Long.parseLong("ff" + info.getShadowColor(), 16));
                        } else {
                            jsonObject.put("shadowcolor", (int) Long.parseLong(info.getShadowColor(), 16));
                        }
                    }

                    if (tempBorderColor == null) {
                        jsonObject.put("bordercolor", 0);
                    } else {
                        if (tempBorderColor.length() <= 6) {
                            jsonObject.put("bordercolor", (int) Long.parseLong("ff" + info.getBordercolor(), 16));
                        } else {
                            jsonObject.put("bordercolor", (int) Long.parseLong(info.getBordercolor(), 16));
                        }
                    }
                } catch (Exception e) {
                    // A message whose fields fail to convert, such as a non-hex color, is skipped
                    // and the remaining messages are still sent.
                    e.printStackTrace();
                    continue;
                }
                jsonArray.put(jsonObject);
            }
            // The body has the shape {type, data:[...]}, and an empty array is still sent when the
            // list was empty or every message was skipped.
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
            // Content-Length counts the body's bytes in the default charset, the same encoding
            // getBytes uses for the whole request.
            header.append("Content-Length: " + body.getBytes().length + "\r\n");
            header.append("DeviceType: Android\r\n");
            header.append("\r\n");
            header.append(body);
            Logger.debug("－－－－－sendBeantoJSon－－－－", header.toString());
            String res = LinkConnectControl.sendRequest(owner, header.toString().getBytes());
            Logger.debug("－－－－－－sendBeantoJSon－－－－", res);
            // Only a reply containing 200 OK counts as success, and only then is a statistics
            // event reported.
            if (res.contains("200 OK")) {
                Statistics.reportWithParams("弹幕自发送数组数据", (Map) null);
                success = true;
            }
        } while (false);
        return success;
    }
}
