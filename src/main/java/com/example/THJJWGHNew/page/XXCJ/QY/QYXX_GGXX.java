/*
 * Shows a company's contact details read from the server, in six editable text fields. onCreate
 * reads the company id from the "sdlxLogin" preferences, binds the fields and then starts getxt,
 * which posts the id to AppConfig.myxx on a worker thread. The worker parses the "body" array into
 * listmy and signals the main-thread handler. The handler fills the fields from the first entry.
 * The worker writes json and listmy before it sends its message, so the handler reads them only
 * after they are complete.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QYXX_GGXX extends AppCompatActivity {
    private String Unit_ID;
    private String spname;
    private String json;

    /**
     * Entries are appended on every successful parse and the list is never cleared; only the entry
     * at index 0 is ever displayed.
     */
    private List<MYXX_Bean> listmy = new ArrayList<MYXX_Bean>();
    public QYXX_GGXX() {
    }

    /**
     * Points at the most recently created instance of this activity; it is set in onCreate and
     * never reset here.
     */
    public static QYXX_GGXX instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd_ggxx);
        instance = this;

        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");//存储当前企业名称
        Unit_ID = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_ID", "");
        // findview has to run before getxt, because the handler writes into the xt fields as soon
        // as the load finishes.
        findview();
        getxt();
    }

    EditText xt1,xt2,xt3,xt4,xt5,xt6;

    private void findview() {
        xt1 = (EditText) findViewById(R.id.e1);
        xt2 = (EditText) findViewById(R.id.e2);
        xt3 = (EditText) findViewById(R.id.e3);
        xt4 = (EditText) findViewById(R.id.e4);
        xt5 = (EditText) findViewById(R.id.e5);
        xt6 = (EditText) findViewById(R.id.e6);
    }

    LoadingDialog dialog1;

    private void getxt() {
        // The dialog is built on getParent(), the activity hosting this one when it is embedded,
        // so the spinner appears over that host.
        dialog1 =  new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", Unit_ID);
                try {
                    String responseString = UploadUtil.post(AppConfig.myxx, param, null);
                    // Each character of the response is turned back into one byte and the bytes
                    // are decoded as UTF-8, so the text is correct when the response was decoded
                    // as ISO-8859-1. For example, a two-byte UTF-8 character that arrived as two
                    // Latin-1 characters becomes one character again.
                    json = new String(responseString.getBytes("ISO-8859-1"), "UTF-8");

                    Log.d("yin", "我的信息："+ json);

                    JsonParser jp = new JsonParser();
                    JsonObject jo= jp.parse(json).getAsJsonObject();
                    //将json串格式化成数组
                    JsonArray ja=jo.getAsJsonArray("body");

                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(
                            new NullStringEmptyTypeAdapterFactory()).create();
                    Iterator it=ja.iterator();
                    while(it.hasNext()){
                        JsonElement e=(JsonElement) it.next();

                        MYXX_Bean object = new MYXX_Bean();
                        object =gson.fromJson(e, new TypeToken<MYXX_Bean>() {
                        }.getType());
                        listmy.add(object);
                    }

                    Message message = new Message();
                    message.what = 1;
                    // The message is sent only after every element has parsed. Any exception, from
                    // the network or from parsing, goes to the catch block and sends message 2.
                    handler.sendMessage(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //隐藏
            dialog1.dismiss();
            if (msg.what == 1) {
                // The fields are filled only when the raw response contains the success text and
                // at least one entry was parsed; otherwise the fields keep their layout contents.
                if (json.contains("操作成功") && !listmy.isEmpty()) {
                    xt1.setText(listmy.get(0).getGGLD());
                    xt2.setText(listmy.get(0).getGGDH());
                    xt3.setText(listmy.get(0).getZRBM());
                    // Three values are joined with two spaces between each, for example "A  B  C".
                    xt4.setText(listmy.get(0).getAreaname() + "  " + listmy.get(0).getUnit_zd4()+ "  " + listmy.get(0).getUnit_zd9());
                    xt5.setText(listmy.get(0).getUnit_zd5());
                    xt6.setText(listmy.get(0).getUnit_zd6());

                }

            }

        }
    };


    //下面两个类把返回值中的 null 字符串转为空串
    public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
        /**
         * Returning null for non-String types makes Gson fall back to its built-in adapters, so
         * only String fields pass through StringNullAdapter.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }
    public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // nextNull is called to consume the null token so the reader moves past it. A numeric
            // value reaches nextString and is returned as its text.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value)
                throws IOException {
            // Writing keeps null as JSON null. Read and write are therefore not symmetric: a value
            // read as null is written back as "".
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

}
