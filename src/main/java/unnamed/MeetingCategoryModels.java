/*
 * A static, shared list of five content-category labels, filled once when the class initializes;
 * it is public and mutable, so any change is seen by every reader.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 会议宣传内容的分类标签数据.
 *
 */
public class MeetingCategoryModels {
    public static final ArrayList categories = new ArrayList();
    
    static {
        categories.add("图文报道");
        categories.add("视频内容");
        categories.add("ppt内容");
        categories.add("照片集");
        categories.add("专家访谈");
    }
}
