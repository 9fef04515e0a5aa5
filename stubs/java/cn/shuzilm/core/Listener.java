// Stand-in for the digital-union SDK's result listener, written for this project.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
