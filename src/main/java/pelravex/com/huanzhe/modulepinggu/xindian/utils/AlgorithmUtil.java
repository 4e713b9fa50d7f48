/*
 * Writes a random numeric string into a file named "mac" under the app's internal files directory.
 * The write happens only when a file at a fixed absolute path does not yet exist. createNewFile
 * makes the file, Num builds the string, and fileOutPutStream writes it.
 */
package pelravex.com.huanzhe.modulepinggu.xindian.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AlgorithmUtil {
    public static void writeRandomFile(Context mContext) {
        String str=Num();
        // The existence check uses this hard-coded path. The file that gets written comes from the
        // context's files directory instead.
        File file=new File("/data/data/com.meidaer.frameworkt/files/mac");
        if(!file.exists()){
            File com=createNewFile(mContext);
            LogUtil.w("file","file");
            fileOutPutStream(com, str);
        }

    }
    /**
     * Writes the string's bytes in the platform default charset and overwrites any earlier
     * content. Failures are only printed, and the stream is closed in finally whether or not the
     * write succeeded.
     */
    public static void fileOutPutStream(File file, String str){
        OutputStream outputStream=null;
        try{
            outputStream=new FileOutputStream(file);
            outputStream.write(str.getBytes());
            LogUtil.w("filelog","写入了文件"+str);
            outputStream.flush();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            }catch (IOException e ){
                e.printStackTrace();
            }
        }
    }


    public static File createNewFile(Context mContext) {
        //在应用内部存储的files目录下创建名为mac的文件
        File file = mContext.getFilesDir();
        File dataFile = new File(file, "mac");
        try {
            dataFile.createNewFile();
            LogUtil.w("filelog","文件创建成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataFile;
    }
    /**
     * Each part maps a value in [0,1) to [100000,1000000) and truncates it, giving six digits. For
     * example, 0.5 becomes (4.5+1)*100000 = 550000. The result is therefore always twelve digits.
     */
    public static String Num(){
        double d1=Math.random();
        double d2=Math.random();
        d1=(d1*9+1)*100000;
        d2=(d2*9+1)*100000;
        int i=(int)d1;
        int j=(int)d2;
        String str=""+i+j;
        return str;
    }
}
