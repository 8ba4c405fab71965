/*
 * Resolves host names for OkHttp by first asking DnsHttp over HTTP and falling back to the system
 * resolver. GetDns turns the JSON array of records in a status-1 reply into addresses. lookup,
 * which OkHttp calls, returns that list, or asks Dns.SYSTEM when the list is null.
 */
package com.sybevex.geeksay.Util.Dns;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sybevex.geeksay.Model.Result;
import com.sybevex.geeksay.Util.Retrofit.DnsHttp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class GetDNS implements Dns {
    public List<InetAddress> GetDns(String hostname)throws UnknownHostException{
        DnsHttp dnsHttp=new DnsHttp();
        // Any status other than 1 goes to the default branch and returns null.
        Result result=dnsHttp.QueryDNSByA(hostname);
        switch (result.getStatus()){
            case 1:
                String data=(String) result.getData();
                if(data==null||data.isEmpty()){
                    return null;
                }
                Integer ip_status=0;//用来判断是否存在ipv4
                JSONArray array= JSON.parseArray(data);
                List<InetAddress> addressList=new ArrayList<>();
                for (Object element:array) {
                    JSONObject item=(JSONObject) element;
                    // Only records with type 1 are kept. Each record's data string goes to
                    // getAllByName, which returns a literal IP address as it is, without another
                    // lookup.
                    if(item.getInteger("type")==1){
                        InetAddress[] ips=InetAddress.getAllByName(item.getString("data"));
                        addressList.addAll(Arrays.asList(ips));
                        ip_status=1;
                    }
                }
                // Returning null rather than an empty list makes lookup fall back to the system
                // resolver when no type-1 record was found.
                if(ip_status==0){
                    return null;
                }
                return addressList;
            default:
                return null;
        }
    }
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addressList=GetDns(hostname);
        if(addressList!=null){
            return addressList;
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
