/*
 * Pairs a download's info with its listener; equality and hash follow the info alone, so holders
 * whose keys match in any case are equal whatever their listeners.
 */
package com.zaltatro.download.core;

import com.zaltatro.download.DownloadListener;

final class InfoHolder
{

    DownloadInfo info;
    DownloadListener listener;

    InfoHolder()
    {
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj == null)
            flag = false;
        else
        if(obj != this)
        {
            if(obj.getClass() != super.getClass())
                return false;
            // Without info, equality falls back to identity, as does the hash.
            if(info != null)
                flag = info.equals(((InfoHolder)obj).info);
            else
                return super.equals(obj);
        }
        return flag;
    }

    /**
     * Follows the info's hash, which is its key's, ignoring case as equals does.
     */
    @Override
    public final int hashCode()
    {
        if(info != null)
            return info.hashCode();
        else
            return super.hashCode();
    }
}
